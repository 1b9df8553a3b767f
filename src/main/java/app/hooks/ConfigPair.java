/*
 * Immutable pair holding a ConfigEntry with an EmptyStateBinding; both fields are set once in the
 * constructor, which does not check either for null.
 */
package app.hooks;

import config.ConfigEntry;

import binding.EmptyStateBinding;

public final class ConfigPair {
  public final ConfigEntry primary;
  public final EmptyStateBinding secondary;

  public ConfigPair(final ConfigEntry primary, final EmptyStateBinding secondary) {
    super();
    this.primary = primary;
    this.secondary = secondary;
  }
}
