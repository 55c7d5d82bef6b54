/*
 * Collector for ExtraInfoRecord that supplies only a feature id; getData always returns null.
 */
package app.monitor.collector;

import app.model.ExtraInfoRecord;

public class ExtraInfoCollector extends BaseCollector<ExtraInfoRecord> {

    @Override
    public int getFeatureId() {
        return 101500;
    }

    @Override
    public ExtraInfoRecord getData() {
        return null;
    }
}
