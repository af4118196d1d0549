/*
 * Sends treasure box task statistics by turning task type, award status and box level into string
 * codes attached to a StatisticsEnum event. addBoxLevelStatistics adds a box_lv field for task
 * types 1 and 2 and then reports through statisticsTask, which sends page_id and state.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper;

import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxTask;

public class TreasureBoxStats {
    public static void addBoxLevelStatistics(TreasureBoxTask task, int goldLevel, StatisticsEnum boxExpose) {
        if (task.getTaskType() == 1 || task.getTaskType() == 2) {
            String level;
            // Gold levels 1 to 4 become "0" to "3"; any other level sends an empty box_lv.
            switch (goldLevel) {
                case 1:
                    level = "0";
                    break;
                case 2:
                    level = "1";
                    break;
                case 3:
                    level = "2";
                    break;
                case 4:
                    level = "3";
                    break;
                default:
                    level = "";
                    break;
            }
            // Called ahead of statisticsTask, which reports the same event passed in here.
            StatisticsEnum.addMapField(new BuilderMap.FieldEntry("box_lv", level), boxExpose);
        }
        statisticsTask(task, boxExpose);
    }

    public static String getTaskTypeCode(TreasureBoxTask task) {
        String taskTypeCode;
        // Task types 1 to 4 map to "0" to "3"; any other type gives an empty page_id.
        switch (task.getTaskType()) {
            case 1:
                taskTypeCode = "0";
                break;
            case 2:
                taskTypeCode = "1";
                break;
            case 3:
                taskTypeCode = "2";
                break;
            case 4:
                taskTypeCode = "3";
                break;
            default:
                taskTypeCode = "";
                break;
        }
        return taskTypeCode;
    }

    public static String getAwardStatusCode(TreasureBoxTask task) {
        String stateCode;
        // getAward() is dereferenced directly, so the task must carry an award. Status -1 gives
        // "0", 0 gives "1", and any other value, such as 1, gives "2".
        switch (task.getAward().getAwardStatus()) {
            case -1:
                stateCode = "0";
                break;
            case 0:
                stateCode = "1";
                break;
            default:
                stateCode = "2";
                break;
        }
        return stateCode;
    }

    public static void statisticsTask(TreasureBoxTask task, StatisticsEnum boxClicked) {
        String taskTypeCode = getTaskTypeCode(task);
        String stateCode = getAwardStatusCode(task);
        StatisticsEnum.statistics(boxClicked, new BuilderMap()
                .put_("page_id", taskTypeCode)
                .put_("state", stateCode));
    }
}
