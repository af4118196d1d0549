/*
 * Describes one experiment config entry: an int type, a scene name, a model name and a list of
 * experiment parameter names, serialized under protostuff tags 1 to 4.
 */
package com.oppo.cdo.common.domain.dto.exp;

import io.protostuff.Tag;

import java.util.List;

public class ExpConfigInfoDto {

  @Tag(1)
  private int type;

  @Tag(2)
  private String sceneName;

  @Tag(3)
  private String modelName;

  @Tag(4)
  private List<String> expParamName;

  /**
   * Leaves type at 0 and the other three fields null until their setters are called.
   */
  public ExpConfigInfoDto() {

  }

  /**
   * Keeps the list reference it is given, so later changes to the caller's list show through
   * getExpParamName.
   */
  public ExpConfigInfoDto(int type, String sceneName, String modelName,
    List<String> expParamName) {
    this.type = type;
    this.sceneName = sceneName;
    this.modelName = modelName;
    this.expParamName = expParamName;
  }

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
