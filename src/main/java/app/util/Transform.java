package app.util;

import resource.Holder;

import options.Context2;

/**
 * IdentityTransform mode 0 returns its input holder unchanged; other modes build new data.
 */
public interface Transform {
  /**
   * Transforms the given resource and returns the transformed resource.
   */
  Holder apply(Holder holder, Context2 context);
}
