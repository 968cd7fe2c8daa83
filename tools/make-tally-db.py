#!/usr/bin/env python3
"""Builds src/main/assets/database/tally.db, the database that DatabaseModule's createFromAsset
copies on first start: the version 3 schema of TallyDatabase_Impl and the four list types."""
import os, re, sqlite3

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
impl = open(os.path.join(root, "src/main/java/de/oblazo/strichliste/database/TallyDatabase_Impl.java")).read()
create = impl[impl.index("createAllTables"):impl.index("dropAllTables")]
out = os.path.join(root, "src/main/assets/database/tally.db")
os.makedirs(os.path.dirname(out), exist_ok=True)
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
for sql in re.findall(r'_db\.execSQL\("(.*?)"\);', create):
    db.execute(sql.replace('\\"', '"'))
db.executemany("INSERT INTO list_types (id, type) VALUES (?, ?)",
               [(1, "COUNTER"), (2, "TALLY"), (3, "ROUND_COUNTER"), (4, "CLICKER")])
db.execute("PRAGMA user_version = 3")
db.commit()
db.execute("VACUUM")
db.close()
