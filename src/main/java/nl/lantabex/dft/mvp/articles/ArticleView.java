/*
 * Marks the articles presenter as validatable, adding no members of its own.
 */
package nl.lantabex.dft.mvp.articles;

import nl.lantabex.dft.mvp.base.Validatable;

public interface ArticleView extends Validatable {
}
