package app.plugin;

/** A GAIA feature plugin of one device (the upgrade plugin is also an app.menu.ScopeProvider, basic an app.menu.ActionHandler). */
public interface Plugin {
}
