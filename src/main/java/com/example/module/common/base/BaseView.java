/*
 * View side of the pair, typed by its presenter so setPresenter receives the concrete type.
 */
package com.example.module.common.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
