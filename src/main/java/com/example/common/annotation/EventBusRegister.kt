/*
 * Declares a member-less marker annotation, retained at runtime for reflection.
 */
package com.example.common.annotation

@Retention(AnnotationRetention.RUNTIME)
annotation class EventBusRegister
