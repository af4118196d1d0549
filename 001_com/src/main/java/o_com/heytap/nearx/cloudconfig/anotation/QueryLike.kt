package o_com.heytap.nearx.cloudconfig.anotation

import o_kotlin.annotation.AnnotationRetention
import o_kotlin.annotation.AnnotationTarget
import o_kotlin.annotation.MustBeDocumented
import o_kotlin.annotation.Retention
import o_kotlin.annotation.Target

/**
 * Marks a parameter as query-like parameters.
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryLike
