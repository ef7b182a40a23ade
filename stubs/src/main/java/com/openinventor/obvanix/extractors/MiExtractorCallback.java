// Stand-in for the toolkit's MiExtractorCallback: the begin/end hooks of an extraction.
package com.openinventor.obvanix.extractors;

public interface MiExtractorCallback {
  void beginCallback(boolean updateTopo, boolean updateGeometry, boolean updateDataSet);
  void endCallback(boolean updateTopo, boolean updateGeometry, boolean updateDataSet);
}
