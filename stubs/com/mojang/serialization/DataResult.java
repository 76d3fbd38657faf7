// Stand-in for the host (Mojang's DataFixerUpper library): DataResult, only the members this mod calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A result or an error message.
 */
public final class DataResult<R> {
    private final R result;
    private final Supplier<String> error;

    private DataResult(R result, Supplier<String> error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    /**
     * Unlike DataFixerUpper, an error here never carries a partial result.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return Optional.ofNullable(result);
    }

    public boolean isError() {
        return error != null;
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return error != null ? error(error) : success(function.apply(result));
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        return error != null ? error(error) : function.apply(result);
    }
}
