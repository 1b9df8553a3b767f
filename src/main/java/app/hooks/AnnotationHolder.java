/*
 * Wraps a single Annotation as an ElementSource, exposing it through a public final field set once
 * at construction.
 */
package app.hooks;

import core.ElementSource;

import java.lang.annotation.Annotation;

public final class AnnotationHolder implements ElementSource {
  public final Annotation annotation;

  public AnnotationHolder(final Annotation annotation) {
    super();
    this.annotation = annotation;
  }
}
