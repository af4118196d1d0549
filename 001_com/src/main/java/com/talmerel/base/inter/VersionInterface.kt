package com.talmerel.base.inter

/** The SDK version service under the name the framework looks it up by. */
interface VersionInterface : IVersionInterface
