package nl.lantabex.dft.mvp.detail.activity;

public interface ArticleDetailView extends com.hannesdorfmann.mosby.mvp.b.c_2<Void> {

    void showArticle();

}
