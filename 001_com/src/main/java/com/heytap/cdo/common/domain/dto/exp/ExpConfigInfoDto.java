/*
 * Describes one experiment to look up: an integer type plus scene, model and parameter names, all
 * serialized by protostuff under tags 1 to 4.
 */
package com.heytap.cdo.common.domain.dto.exp;

import io.protostuff.Tag;

import java.util.List;

public class ExpConfigInfoDto {

    /**
     * Declaring the four-argument constructor removes Java's implicit default one, so this
     * explicit no-argument form keeps plain construction available.
     */
    public ExpConfigInfoDto(){}

    /**
     * The parameter list is stored by reference, not copied, so later changes the caller makes to
     * it show through getExpParamName.
     */
    public ExpConfigInfoDto(int type, String sceneName, String modelName, List<String> expParamName) {
        this.type = type;
        this.sceneName = sceneName;
        this.modelName = modelName;
        this.expParamName = expParamName;
    }

    // 实验类型
    @Tag(1)
    private int type;
    // 实验场景名称
    @Tag(2)
    private String sceneName;
    // 实验模型名称
    @Tag(3)
    private String modelName;
    // 实验参数名称
    @Tag(4)
    private List<String> expParamName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public List<String> getExpParamName() {
        return expParamName;
    }

    public void setExpParamName(List<String> expParamName) {
        this.expParamName = expParamName;
    }

    @Override
    public String toString() {
        return "ExpConfigInfoDto{" +
                "type=" + type +
                ", sceneName='" + sceneName + '\'' +
                ", modelName='" + modelName + '\'' +
                ", expParamName=" + expParamName +
                '}';
    }
}
