/*
 * Finds the badge entry whose updateName matches and, when its status is 1, asks the server to
 * mark it for the current project; on success the cached entry drops to 0 and the callback runs.
 * Only the first matching entry is considered.
 */
package com.velvizo.design.utils;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.callback.StatusChangedCallback;
import com.velvizo.design.constant.CacheData;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.models.ProjectModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Clears the update badge of one category on the server and in CacheData.Badges.
 */
public class FileStatusUtil {

    public void changeStatus(Context context, String updateName, final StatusChangedCallback callback) {
        // With no badge list loaded there is nothing to clear.
        if (CacheData.Badges == null) {
            return;
        }
        for (final FileModel model : CacheData.Badges) {
            if (model.getUpdateName().equals(updateName)) {
                if (model.getStatus() == 1) {
                    // The current project is read from its cache file; its id goes with the entry
                    // id as the two query parameters.
                    ProjectModel projectModel = FileCacheUtil.getCache(context, FileName.currentProject, ProjectModel.class);
                    Map<String, String> params = new HashMap<>();
                    params.put("projectId", projectModel.getId());
                    params.put("updateId", model.getId());
                    OkGo.<String>get(Url.getInstance().update_badge_status).params(params)
                            .execute(new JsonCallback<String>() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    model.setStatus(0);
                                    if (callback != null) {
                                        callback.statusChanged();
                                    }
                                }
                            });
                }
                // Returns after the first match whether or not a request was sent, so an entry
                // already at 0 ends the search too.
                return;
            }
        }
    }
}
