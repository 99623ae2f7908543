/*
 * View-scoped base for ViewWithFragmentComponentImpl, used for views whose component descends from
 * a fragment.
 */
package com.fenlavo.near;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class BaseViewWithFragmentComponent implements
    ViewWithFragmentComponent,
    GeneratedComponent {
}
