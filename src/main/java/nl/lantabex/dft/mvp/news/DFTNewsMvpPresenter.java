package nl.lantabex.dft.mvp.news;

interface DFTNewsMvpPresenter // skipcq: JAVA-S1007
        extends com.hannesdorfmann.mosby.mvp.d_2<Object> {
// PASS
}
