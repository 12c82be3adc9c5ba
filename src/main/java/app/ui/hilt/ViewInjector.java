/*
 * Declares one method that receives an InjectableView to inject; HiltConstraintLayout calls it on
 * its generated component.
 */
package app.ui.hilt;

public interface ViewInjector {
  void inject(InjectableView injected);
}
