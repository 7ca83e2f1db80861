/*
 * Presenter side of a view–presenter pair, with start() as its single entry point.
 */
package com.example.module.common.base;

public interface BasePresenter {
    void start();
}
