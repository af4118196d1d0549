package com.oppo.game.sdk.domain.dto.privilege;

public class AssignmentDto {
}
