/*
 * Declares the template table operations that Room implements from the annotations: whole-entity
 * inserts, updates and deletes, single-column updates keyed by idTemplate, and filtered reads.
 * Both insert overloads replace any conflicting row instead of failing.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dalvenix.mojoo.data.model.Template;

import java.util.List;

@Dao
public interface TemplateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Template template);

    @Update
    void update(Template template);

    @Delete
    void delete(Template template);

    /**
     * Clears every template row but keeps the table.
     */
    @Query("DELETE from templateTable")
    void deleteAll();

    @Query("Select * from templateTable")
    List<Template> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Template> templateList);

    /**
     * Returns null when no template has that id.
     */
    @Query("Select * from templateTable where idTemplate =:id")
    Template getTemplate(int id);

    /**
     * Room stores the boolean argument as 1 or 0.
     */
    @Query("UPDATE templateTable SET purchase = :isPurchase WHERE idTemplate = :id")
    void updatePurchase(boolean isPurchase, int id);

    @Query("UPDATE templateTable SET idCategory = :idCategory WHERE idTemplate = :id")
    void updateIdCategory(int idCategory, int id);

    @Query("UPDATE templateTable SET newTemplate = :isNew WHERE idTemplate = :id")
    void updateNew(boolean isNew, int id);

    @Query("UPDATE templateTable SET pro = :isPro, reward = :isReward WHERE idTemplate = :id")
    void updateProReward(boolean isPro, boolean isReward, int id);

    /**
     * Runs the same select as getTemplate.
     */
    @Query("Select * from templateTable WHERE idTemplate = :id")
    Template getTemplateByIdTemplate(int id);

    /**
     * Only templates whose isFeatured is stored as 1, highest idTemplate first.
     */
    @Query("Select * from templateTable WHERE isFeatured = 1 ORDER by idTemplate DESC")
    List<Template> getFeatured();

    @Query("Select * from templateTable WHERE idCategory = :id ORDER by idTemplate DESC")
    List<Template> getTemplatesByIdCategory(int id);

}
