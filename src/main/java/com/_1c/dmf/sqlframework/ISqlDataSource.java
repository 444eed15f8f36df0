package com._1c.dmf.sqlframework;

/**
 * Создает соединение с базой данных (не потокобезопасный).
 */
public interface ISqlDataSource {

    /**
     * @return интроспекция структуры таблиц базы данных
     */
    IDatabaseIntrospection getIntrospection();

    /**
     * @return создает новое соединение обладающее свойствами ACID.
     */
    ISqlConnection getSqlConnection();

}
