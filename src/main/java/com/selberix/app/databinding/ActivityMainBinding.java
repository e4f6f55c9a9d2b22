package com.selberix.app.databinding;

import android.view.View;


/**
 * Data binding for activity_main, which MainActivity sets as its content. No view fields are read.
 */
public abstract class ActivityMainBinding extends NoVariablesBinding {
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
