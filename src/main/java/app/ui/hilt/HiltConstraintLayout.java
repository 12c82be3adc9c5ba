/*
 * A ConstraintLayout that injects itself once during construction. The constructor calls inject,
 * which gets the generated component from a lazily created ViewComponentManager. It casts that
 * component to ViewInjector and passes this view, cast to InjectableView, to its inject method.
 * The injected flag turns any repeat call into a no-op.
 */
package app.ui.hilt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import components.Casts;
import components.ComponentSource;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltConstraintLayout extends ConstraintLayout implements ComponentSource {
  private ViewComponentManager componentManager;
  private boolean injected;

  HiltConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
    // The manager is built on first use, because inject runs inside the constructor and needs it
    // there.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call skips a second injection.
      injected = true;
      ((ViewInjector) generatedComponent()).inject((InjectableView) Casts.cast(this));
    }
  }
}
