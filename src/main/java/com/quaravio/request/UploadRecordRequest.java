/*
 * Uploads a battle record to action 2 of the upload_rcd endpoint with the fields
 * BattleResultRequest fills. Once finished, it passes the record key to addBlocked on the shared
 * ServerRequests if the upload succeeded and the battle was won.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.PlayerProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战斗结果提交请求
 * 
 */
public final class UploadRecordRequest extends BattleResultRequest {
    // 申请凭证
    private String recordKey;

    /**
     * 构造函数
     * 
     * @param inputData
     *            战斗输入数据
     * @param elapsedTime
     *            请求过程中消耗的时间
     * @param key
     *            申请凭证
     * @param profile
     *            提交战斗结果请求的玩家信息
     */
    UploadRecordRequest(BattleData inputData, long elapsedTime, String key, PlayerProfile profile) {
        super(inputData, elapsedTime, profile);

        // recordKey is not sent; it is used only in onFinished.
        recordKey = key;
    }

    @Override
    protected final void onFinished() {
        super.onFinished();

        // The && short-circuits, so result is read only when errorCode is 0.
        if (errorCode == 0 && result.isWon()) {
            ServerRequests.getInstance().addBlocked(recordKey);
        }
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException {
        super.fillParams(request);

        response = sendRequest("upload_rcd", 2, request);
    }
}
