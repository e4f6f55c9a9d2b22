package com.selberix.app;

/**
 * Fake class to trigger databinding generation.
 */
public class DataBindingTriggerClass {
}
