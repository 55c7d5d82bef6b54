/*
 * Collector for AuxiliaryRecord that supplies only a feature id; getData always returns null.
 */
package app.monitor.collector;

import app.model.AuxiliaryRecord;

public class AuxiliaryCollector extends BaseCollector<AuxiliaryRecord> {

    @Override
    public int getFeatureId() {
        return 101100;
    }

    @Override
    public AuxiliaryRecord getData() {
        return null;
    }
}
