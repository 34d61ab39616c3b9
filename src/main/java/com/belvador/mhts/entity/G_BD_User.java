package com.belvador.mhts.entity;

import com.belvador.mhts.util.AnnotationTables;

/**
 * 本地表G_BD_User（清除缓存时清空）
 */
@AnnotationTables
public class G_BD_User {
}
