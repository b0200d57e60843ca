package com.quatedor.radar.speedcam.auto;

import androidx.lifecycle.Observer;

import ia.l_2;

import ja.h_2;

import x9.c_2;

final class FunctionObserver implements Observer, h_2 {
    private final l_2 function;

    FunctionObserver(l_2 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.h(obj);
    }

    /**
     * Equality and hashCode follow the wrapped function. Two wrappers around the same function
     * therefore count as the same observer.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof Observer) && (other instanceof h_2) && ja.l_2.a(a(), ((h_2) other).a());
    }

    @Override
    public final c_2 a() {
        return function;
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
