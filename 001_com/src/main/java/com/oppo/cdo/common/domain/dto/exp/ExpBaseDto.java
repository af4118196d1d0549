package com.oppo.cdo.common.domain.dto.exp;

public class ExpBaseDto {
}
