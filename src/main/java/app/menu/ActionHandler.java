/*
 * Contract for menu handling: range changes, item actions, enabled checks, selection and
 * dismissal.
 */
package app.menu;

import actions.ActionEvent;

public interface ActionHandler {
	boolean onRangeChanged(long start, long end, int position);

	void onItemAction(int id, ActionEvent event);

	boolean isEnabled(int id);

	void select(int id);

	void dismiss();
}
