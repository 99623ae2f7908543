/*
 * Service-scoped base for ServiceComponentImpl; it adds no entry points beyond the component
 * marker interfaces.
 */
package com.fenlavo.near;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@ServiceScoped
public abstract class BaseServiceComponent implements
    ServiceComponent,
    GeneratedComponent {
}
