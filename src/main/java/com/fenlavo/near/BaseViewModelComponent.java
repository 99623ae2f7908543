/*
 * View-model-scoped base for ViewModelComponentImpl; its factories entry point is how Hilt's view
 * model factory reads the two view model maps.
 */
package com.fenlavo.near;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewModelScoped
public abstract class BaseViewModelComponent implements
    ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
}
