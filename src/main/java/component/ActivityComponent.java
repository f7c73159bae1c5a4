/*
 * Serves one activity as its injection component, built by ActivityComponentBuilder from the
 * application component and the retained component. It hands Hilt a view-model factory built from
 * the view-model keys and a ViewModelComponent builder over the application component. It also
 * builds fragment components over itself and has nothing to inject into the settings screen.
 */
package component;

import androidx.fragment.app.Fragment;

import com.daldero.batterysense.ui.activity.setting.SettingsActivity;
import com.daldero.batterysense.ui.activity.setting.SettingsActivity_GeneratedInjector;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/** An activity's component: it injects the activity, builds its fragments' components and its view model factory. */
public final class ActivityComponent implements GeneratedComponent, dagger.hilt.android.components.ActivityComponent,
        FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint, SettingsActivity_GeneratedInjector {
    public final ApplicationComponent rootComponent;
    public final ActivityComponentBuilder retainedComponent;
    /**
     * Equals this; the anonymous fragment builder reads it to give each FragmentComponent this
     * component as its parent.
     */
    public final ActivityComponent parentComponent = this;

    public ActivityComponent(ApplicationComponent rootComponent, ActivityComponentBuilder retainedComponent) {
        this.rootComponent = rootComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new factory is made on each call.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                ViewModelComponent.keys(rootComponent), new ViewModelComponent.Builder(rootComponent));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // The fragment is ignored, so each built component is the same whichever fragment
                // asked; returning this allows chaining.
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                return new FragmentComponent(parentComponent);
            }
        };
    }

    @Override
    public void injectSettingsActivity(SettingsActivity activity) {
        // The settings screen has no injected fields.
    }
}
