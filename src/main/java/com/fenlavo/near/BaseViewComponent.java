/*
 * View-scoped base for ViewComponentImpl, used for views built directly under an activity
 * component.
 */
package com.fenlavo.near;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class BaseViewComponent implements
    ViewComponent,
    GeneratedComponent {
}
