package nl.lantabex.dft.mvp.news;

/**
 * Empty model of DFTNewsFragment
 */
class DFTNewsModel {

}
