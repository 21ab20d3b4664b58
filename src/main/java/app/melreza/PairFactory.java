/*
 * Wraps two values in a kotlin Pair through one static Java call.
 */
package app.melreza;

import kotlin.Pair;

/**
 * 生成Pair
 */
public final class PairFactory {
    public static final <A, B> Pair<A, B> newPair(A first, B second) {
        return new Pair<>(first, second);
    }
}
