/*
 * Produces random strings of a fixed length drawn from a symbol alphabet. Every constructor chains
 * down to the full one, which checks the arguments and allocates one reusable buffer. By default a
 * string is 21 characters from ALPHANUMERIC, picked with a SecureRandom. nextString refills that
 * buffer on each call and copies it into a new String.
 */
package com.zenvilio.driver;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class RandomString {

    /**
     * Each position gets symbols[nextInt(n)], a uniform pick; new String copies buf, so later
     * calls do not alter strings already returned.
     */
    public String nextString() {
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }

    public static final String LOWER_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(Locale.ROOT);
    /**
     * 26 upper-case letters, 26 lower-case letters and 10 digits give 62 symbols.
     */
    public static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"+ LOWER_ALPHABET +"0123456789";
    private final Random random;

    private final char[] symbols;

    private final char[] buf;

    public RandomString(int length, Random random, String symbols) {
        // Length must be at least 1 and the alphabet at least 2 symbols, or
        // IllegalArgumentException is thrown; a null random gives NullPointerException.
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();
        this.random = Objects.requireNonNull(random);
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }

    public RandomString(int length, Random random) {
        this(length, random, ALPHANUMERIC);
    }

    public RandomString(int length) {
        this(length, new SecureRandom());
    }

    public RandomString() {
        this(21);
    }
}
