package com.talvotia.repairer.entity;

import com.talvotia.repairer.model.ResultDto;

/**
 * Reply of getOpinionUpToken: the common envelope (code, message, result), so UnifiedCallback can
 * read it. No caller reads the token itself.
 */
public class QnUpToken extends ResultDto {
}
