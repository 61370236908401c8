/*
 * Exposes an ActionDispatcher through getScope.
 */
package app.menu;

import app.ui.listeners.ActionDispatcher;

public interface ScopeProvider {
	ActionDispatcher getScope();
}
