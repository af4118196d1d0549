/*
 * Adds one age value, held as a String rather than a number, to the inherited result.
 */
package com.oppo.game.sdk.domain.dto.device;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class DeviceMsgDto extends ResultDto {
    @Tag(11)
    private String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
