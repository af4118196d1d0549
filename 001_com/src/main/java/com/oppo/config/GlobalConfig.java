package com.oppo.config;

public class GlobalConfig {
}
