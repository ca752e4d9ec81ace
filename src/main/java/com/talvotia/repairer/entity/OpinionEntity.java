package com.talvotia.repairer.entity;

import com.talvotia.repairer.model.ResultDto;

/**
 * Reply of addFeedBack: the common envelope (code, message), so UnifiedCallback can read it.
 */
public class OpinionEntity extends ResultDto {
}
