/*
 * Pairs a project with a store. LogRepository uses it as the HashMap key that groups buffered
 * items, so equals and hashCode both depend on exactly these two fields.
 */
package selribex.repository;

import java.util.Arrays;

public class LogTarget {
    public String project;
    public String store;

    public LogTarget() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LogTarget target = (LogTarget) o;
        return project.equals(target.project) && store.equals(target.store);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new String[]{project, store});
    }

    public LogTarget(String project, String store) {
        this.project = project;
        this.store = store;
    }

}
