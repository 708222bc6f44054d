package it.fenvezo.theinterpreter;

public final class BuildConfig {
}
