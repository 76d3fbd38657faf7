/*
 * Six-argument callback; LayoutItem uses it for custom drawing.
 */
package com.alnotor.shulkerboxlabels.common.render.ui;

@FunctionalInterface
public interface ConfigListItemDrawConsumer<T, U, V, W, X, Y> {
    void accept(T first, U second, V third, W fourth, X fifth, Y sixth);
}
