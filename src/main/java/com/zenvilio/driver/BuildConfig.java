package com.zenvilio.driver;

public final class BuildConfig {
}
