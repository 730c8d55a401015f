// Stand-in for the maker's shared library com.viterbi.common, which no registry serves.
package com.viterbi.common.base;

public interface BasePresenter {
}
