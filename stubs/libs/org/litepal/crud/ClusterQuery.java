// Stand-in for the LitePal library (org.litepal.crud.ClusterQuery), written from this app's calls.
package org.litepal.crud;

import java.util.List;

/**
 * A query made by DataSupport.where or DataSupport.order, run by find.
 */
public class ClusterQuery {

    String where;
    String[] whereArgs;
    String orderBy;

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, where, whereArgs, orderBy);
    }
}
