package com.aldemex.club.mvp.model.entity;

import com.aldemex.club.domain.Talk;

/**
 * The house project (community) a user or post belongs to: {"id","name"}. It is the same record
 * the old generation keeps as Talk.ProjectInfoEntity, so it takes its fields and accessors from
 * there. Gson reads it through ProjectTypeAdapter, which turns the backend's empty [] into null.
 */
public class ProjectInfoEntity extends Talk.ProjectInfoEntity {
}
