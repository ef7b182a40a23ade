// Stand-in for the toolkit's MiExtractorCallback: the begin/end hooks of an extraction.
package com.openinventor.obvanix.extractors;

public interface MiExtractorCallback {
  void beginCallback(boolean geometryChanged, boolean topologyChanged, boolean dataSetOnly);
  void endCallback(boolean geometryChanged, boolean topologyChanged, boolean dataSetOnly);
}
