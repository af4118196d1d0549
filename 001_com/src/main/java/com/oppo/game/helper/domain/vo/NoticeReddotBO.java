package com.oppo.game.helper.domain.vo;

public class NoticeReddotBO {
}
